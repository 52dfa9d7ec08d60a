// Stand-in for the billing sample helper's Inventory (store billing can't be had here); only the type is used.
package com.brilatra.poker.trivialdrivesample.util;

public class Inventory {
}
