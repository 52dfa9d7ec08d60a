package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2: log in with email and password into the lobby; local checks; wrong email or password. */
public class LoginTest extends AppHost {

	@Test
	public void emailAndPasswordOpenTheLobby() throws Exception {
		account("kim@example.com", "kim", "secret1");
		PokerChannelActivity lobby = login("kim@example.com", "secret1");
		assertNotNull(lobby);
		assertEquals("kim", Network.getInstance().user.getNickname());
		assertNotNull(server.account("kim@example.com").client);
	}
}
