// Stand-in for the PhantomRemote server, which can't be had here: it serves /musicinfo as TrackInfoReceiver
// calls it, keeps the latest label and playing state under each id and prints what it got.
// Runs alone as: java stubs/MusicInfoServer.java
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MusicInfoServer
{
	// id -> { label, playing }
	public final Map<String, String[]> tracks = new ConcurrentHashMap<String, String[]>();
	// as a slow server: while this is closed, a request waits for it (2 s at most) before its track is taken
	public volatile CountDownLatch hold = new CountDownLatch(0);
	private final HttpServer server;

	public MusicInfoServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/musicinfo", exchange ->
		{
			try
			{
				hold.await(2, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
				throw new IOException(e);
			}
			Headers headers = exchange.getRequestHeaders();
			String id = headers.getFirst("id");
			String label = headers.getFirst("label");
			String playing = headers.getFirst("playing");
			tracks.put(id, new String[] { label, playing });
			System.out.println("musicinfo id=" + id + " label=" + label + " playing=" + playing);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		new MusicInfoServer();
	}
}
