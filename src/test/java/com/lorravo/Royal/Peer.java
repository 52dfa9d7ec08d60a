package com.lorravo.Royal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLEncoder;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import server.GameServer;
import server.Player;

/** Another player on its own connection, logged in, sending what its client would send. */
class Peer {
	final Player player;
	final Socket socket;
	final PrintWriter out;
	final BufferedReader in;

	Peer(GameServer server, Player player, String password) throws Exception {
		this.player = player;
		socket = new Socket("127.0.0.1", server.getPort());
		socket.setSoTimeout(20000);
		out = new PrintWriter(socket.getOutputStream(), true);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		ask("{\"code\":2010,\"email\":\"" + player.email + "\",\"password\":\"" + password + "\"}", 2011);
	}

	void send(String json) throws Exception {
		out.println(URLEncoder.encode(json, "UTF-8"));
	}

	/** Sends one request and reads up to the line with the code awaited. */
	JSONObject ask(String json, int code) throws Exception {
		send(json);
		return read(code);
	}

	/** The next line with that code; lines of other codes are skipped. */
	JSONObject read(int code) throws Exception {
		while (true) {
			JSONObject o = (JSONObject) JSONValue.parse(in.readLine());
			if (Integer.parseInt(o.get("code").toString()) == code)
				return o;
		}
	}

	void close() throws IOException {
		socket.close();
	}
}
