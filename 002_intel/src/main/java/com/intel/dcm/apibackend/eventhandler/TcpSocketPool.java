/*
 * Keeps reusable keep-alive TCP sockets in a bounded queue for each proxy and URL pair. lease
 * takes a queued socket after a liveness probe and closes dead ones; when none is left, it
 * connects a new socket. release puts a still-connected socket back into its route's queue, or
 * else closes it. To land in the same queue, a socket must be released with the proxy and URL it
 * was leased with. The map and queues are concurrent, so both methods can run on several threads.
 */
package com.intel.dcm.apibackend.eventhandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class TcpSocketPool {

	private static final ConcurrentHashMap<Route, ArrayBlockingQueue<Socket>> pools;
	/**
	 * Capacity of each route queue; release closes any socket beyond it, because add throws on a
	 * full ArrayBlockingQueue.
	 */
	private static final int MAX_SOCKETS_PER_ROUTE = 30;

	/**
	 * Map key whose equality covers both proxy and URL and tolerates null in either; URL.equals
	 * and hashCode may resolve host names.
	 */
	private static class Route {
		private final Proxy proxy;
		private final URL url;

		public Route(Proxy proxy, URL url) {
			super();
			this.proxy = proxy;
			this.url = url;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((proxy == null) ? 0 : proxy.hashCode());
			result = prime * result + ((url == null) ? 0 : url.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Route other = (Route) obj;
			if (proxy == null) {
				if (other.proxy != null)
					return false;
			} else if (!proxy.equals(other.proxy))
				return false;
			if (url == null) {
				if (other.url != null)
					return false;
			} else if (!url.equals(other.url))
				return false;
			return true;
		}
	}

	static {
		pools = new ConcurrentHashMap<Route, ArrayBlockingQueue<Socket>>();
	}

	public static Socket lease(Proxy proxy, URL url, int connectTimeout) throws IOException {
		Route route = new Route(proxy, url);
		ArrayBlockingQueue<Socket> queue = pools.get(route);
		if (queue == null) {
			// putIfAbsent followed by get makes concurrent callers share one queue even when two
			// of them create one at the same moment.
			pools.putIfAbsent(route, new ArrayBlockingQueue<Socket>(MAX_SOCKETS_PER_ROUTE));
			queue = pools.get(route);
		}
		// Dead sockets are closed and dropped while the queue is drained, so a stale socket is
		// never handed out.
		Socket socket = queue.poll();
		while (socket != null) {
			if (!isStale(socket)) {
				return socket;
			} else {
				try {
					socket.close();
				} catch (IOException ignored) {}
				socket = queue.poll();
			}
		}

		if (socket == null) {
			// A new socket is made only when the queue held no live socket; keep-alive is set
			// after connecting.
			socket = new Socket(proxy);
			socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), connectTimeout);
			socket.setKeepAlive(true);
		}
		return socket;
	}

	public static void release(Proxy proxy, URL url, Socket socket) {
		boolean reuse = false;

		if (socket == null || socket.isClosed())
			return;
		try {
			// Only connected sockets go back to the pool; unconnected ones fall through to close
			// in the finally block.
			if (socket.isConnected()) {

				Route route = new Route(proxy, url);
				ArrayBlockingQueue<Socket> queue = pools.get(route);
				if (queue == null) {
					pools.putIfAbsent(route, new ArrayBlockingQueue<Socket>(
							MAX_SOCKETS_PER_ROUTE));
					queue = pools.get(route);
				}
				queue.add(socket);
				reuse = true;
			}
		} catch (Exception e) {
			// a full pool or any other failure closes the socket below
		} finally {
			if (!reuse) {
				try {
					socket.close();
				} catch (Exception ignored) {}
			}
		}
	}

	/**
	 * Probes the socket with a 1 ms read timeout. A timeout means no data is pending and the
	 * socket is live. End of stream, any other I/O error, or a failure to read or restore the old
	 * timeout marks it stale.
	 */
	private static boolean isStale(Socket socket) throws SocketException {
		boolean stale = true;
		int oldSoTimeout = 0;

		try{		
			oldSoTimeout = socket.getSoTimeout();
			stale = false;
		} catch (Exception e) {
			return stale;
		}

		try {
			socket.setSoTimeout(1);
			try {
				int bytesRead = socket.getInputStream().read(new byte[1]);
				if (bytesRead == -1) {
					stale = true;
				}
			} catch (SocketTimeoutException e) {
				// no data pending: the connection is still usable
			} catch (IOException e) {
				stale = true;
			}
		} finally {
			try{		
				socket.setSoTimeout(oldSoTimeout);
			} catch (SocketException e) {
				stale = true;
			}
		}
		return stale;
	}
}
