// Stand-in for the B4A runtime: a TCP client socket that connects on a thread and raises
// "name_connected"(success) on the main thread, and ServerSocketWrapper, a listening socket.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

public class SocketWrapper {
	private Socket socket;
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		socket = new Socket();
	}

	public void Connect(final BA ba, final String host, final int port, final int timeoutMs) {
		final Socket s = socket;
		new Thread(new Runnable() {
			public void run() {
				boolean ok;
				try {
					s.connect(new InetSocketAddress(host, port), timeoutMs);
					ok = true;
				} catch (IOException e) {
					ba.setLastException(e);
					ok = false;
				}
				ba.raiseEventFromDifferentThread(SocketWrapper.this, null, 0, eventName + "_connected", false, new Object[] {ok});
			}
		}).start();
	}

	public boolean getConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void Close() throws IOException {
		if (socket != null)
			socket.close();
	}

	public static class ServerSocketWrapper {
		private ServerSocket server;
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, int port, String eventName) throws IOException {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
			server = new ServerSocket(port);
		}

		/** Waits on a thread for one connection and raises "name_newconnection"(success, socket). */
		public void Listen() {
			new Thread(new Runnable() {
				public void run() {
					SocketWrapper sw = new SocketWrapper();
					boolean ok;
					try {
						sw.socket = server.accept();
						ok = true;
					} catch (IOException e) {
						ok = false;
					}
					ba.raiseEventFromDifferentThread(ServerSocketWrapper.this, null, 0, eventName + "_newconnection", false, new Object[] {ok, sw});
				}
			}).start();
		}

		/** This machine's first non-loopback IPv4 address, else 127.0.0.1. */
		public String GetMyIP() throws IOException {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (a instanceof Inet4Address)
						return a.getHostAddress();
			}
			return "127.0.0.1";
		}

		public void Close() throws IOException {
			if (server != null)
				server.close();
		}
	}
}
