/*
 * A single socket client thread connects to IP:Port, reads newline-delimited JSON and feeds it to
 * the inner HcPacket thread. HcPacket forwards received messages to the static PacketHandler and
 * writes queued outgoing ones. Both loops run while socket is non-null, so close ends them by
 * nulling it. Close also clears the singleton, so the next getInstance builds a fresh thread,
 * since a Thread can start only once.
 */
package com.lorravo.Royal;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Network extends Thread {
	public static PacketHandler handler;
	public Socket socket;
	public static String IP = "203.0.113.10";
	public static int Port = 9001;
	private static Context mContext;

	private static Network net;

	private BufferedReader receiveStream;
	private BufferedWriter sendStream;

	public User user = new User();

	public static Network getInstance(Context mcontext) {
		Network.mContext = mcontext;
		if (handler == null)
			handler = new PacketHandler();
		if (net == null)
			net = new Network();
		// Throws ClassCastException unless the context is an Activity; each call repoints the
		// handler at the latest one.
		handler.setActivity((Activity) Network.mContext);
		return net;
	}

	public static Network getInstance() {
		if (handler == null)
			handler = new PacketHandler();
		if (net == null)
			net = new Network();
		return net;
	}

	public void networkConnect() {
		this.start();
	}

	public void run() {
		try {
			PacketHandler.GAMEON = true;
			socket = new Socket(IP, Port);
			receiveStream = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			sendStream = new BufferedWriter(new OutputStreamWriter(
					socket.getOutputStream()));
			movePacket.start();
			while (socket != null) {
				movePacket.responseWork(receive());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.obj = "Network Error... \nplease check and retry";
			msg.what = 0;
			// Only the current singleton reports the error, as what 0, so a connection already
			// closed via closeOldNetwork stays silent.
			if (net == this)
				handler.sendMessage(msg);
			close();
		}
	}

	public static void closeOldNetwork() {
		if (net != null) {
			PacketHandler.GAMEON = false;
			net.close();
		}
	}

	public boolean isConneted() {
		boolean connected = false;
		if (socket != null)
			connected = socket.isConnected();
		return connected;

	}

	public void close() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (sendStream != null) {
				sendStream.close();
				sendStream = null;
			}
			if (receiveStream != null) {
				receiveStream.close();
				receiveStream = null;
			}
			if (net == this)
				net = null;
			Utils.stopBGM();
			interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HcPacket movePacket = new HcPacket();

	/**
	 * Queues an outgoing message; HcPacket sends at most one per 50 ms cycle.
	 */
	public void addResponesPacket(String data) {
		movePacket.requesttWork(data);
	}

	private void send(String msg) {
		try {
			// Each message is URL-encoded as UTF-8 and ended with a newline, so it is always one
			// line on the wire; a write failure closes the connection.
			sendStream.append(URLEncoder.encode(msg, "utf-8") + "\n");
			System.out.println("============== send = " + msg);
			sendStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			close();
		}
	}

	public ArrayList<String> buffer = new ArrayList<String>();

	private String receive() throws Exception {
		String temp = receiveStream.readLine();
		// readLine returns null at end of stream, which is turned into an exception that ends run;
		// a line that is not JSON with a numeric code also throws and closes the connection.
		if (temp == null) {
			throw new NullPointerException();
		}
		JSONObject json = (JSONObject) JSONValue.parse(temp);
		if (Integer.parseInt(json.get("code").toString()) == 5030) {
			// Lines with code 5030 are also appended to buffer.
			buffer.add(temp);
		}
		System.out.println("============== receive =" + temp);
		return temp;
	}

	public class HcPacket extends Thread {
		private Queue<String> receiveQueue;
		private Queue<String> sendQueue;

		public HcPacket() {
			receiveQueue = new ConcurrentLinkedQueue<String>();
			sendQueue = new ConcurrentLinkedQueue<String>();
		}

		public HcPacket(int size) {
			// Bounded queues: offer returns false once size messages are waiting, so further
			// messages are dropped.
			receiveQueue = new LinkedBlockingQueue<String>(size);
			sendQueue = new LinkedBlockingQueue<String>(size);
		}

		public void responseWork(String msg) {
			receiveQueue.offer(msg);
		}

		public void requesttWork(String msg) {
			sendQueue.offer(msg);
		}

		public void receiveClear() {
			receiveQueue.clear();
		}

		public void sendClear() {
			sendQueue.clear();
		}

		public void run() {
			while (socket != null) {
				String recvMsg = receiveQueue.poll();
				String sendMsg = sendQueue.poll();
				if (recvMsg != null) {
					try {
						Message msg = new Message();
						JSONObject json = (JSONObject) JSONValue.parse(recvMsg);
						// Messages with code 5051 are held 200 ms before being posted as what 1
						// with the parsed JSONObject.
						if (Integer.parseInt(json.get("code").toString()) == 5051) {
							Thread.sleep(200);
						}
						msg.obj = json;
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (sendMsg != null) {
					try {
						send(sendMsg);
					} catch (Exception ex) {
					}
				}
				try {
					// Each cycle handles at most one received and one outgoing message, then
					// sleeps 50 ms.
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}
		}
	}

	public void close(boolean state) {
		// Same teardown as close(), but it first records state in PacketHandler.DISCOUNNECT and
		// prints no stack trace on failure.
		PacketHandler.DISCOUNNECT = state;
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (sendStream != null) {
				sendStream.close();
				sendStream = null;
			}
			if (receiveStream != null) {
				receiveStream.close();
				receiveStream = null;
			}
			if (net == this)
				net = null;
			Utils.stopBGM();
			interrupt();
		} catch (Exception e) {
		}
	}
}
