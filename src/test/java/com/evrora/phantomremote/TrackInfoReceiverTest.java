/*
 * Checks that a TRACK_INFO broadcast reaches MusicInfoServer only after a registration key is
 * stored, and that delivery returns before the HTTP request finishes.
 */
package com.evrora.phantomremote;

import static com.evrora.phantomremote.C2DMReceiverTest.deliver;
import static com.evrora.phantomremote.C2DMReceiverTest.registration;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.MusicInfoServer;

@RunWith(RobolectricTestRunner.class)
public class TrackInfoReceiverTest
{
	@Test
	public void trackInfoReachesServerOnlyWithRegistrationKey() throws Exception
	{
		MusicInfoServer server = new MusicInfoServer();
		try
		{
			Intent track = new Intent("cz.jhg.musiccontrolwidget.TRACK_INFO").putExtra("label", "Artist - Song").putExtra("playing", true);
			deliver(track);
			assertTrue(server.tracks.isEmpty());

			deliver(registration("registration_id", "key-7"));
			// A closed latch stalls the server handler for up to 2 s, so an empty map right after
			// deliver shows that delivery doesn't wait for the request.
			server.hold = new CountDownLatch(1);
			deliver(track);
			// the receiver has returned while the server still holds the request
			assertTrue(server.tracks.isEmpty());
			server.hold.countDown();
			// Polls at most 100 × 50 ms, i.e. 5 s, for the background request to land.
			for (int tries = 0; tries < 100 && server.tracks.isEmpty(); tries++)
			{
				Thread.sleep(50);
			}
			assertArrayEquals(new String[] { "Artist - Song", "true" }, server.tracks.get("key-7"));
		}
		finally
		{
			// Frees port 80 for later tests even when an assertion fails.
			server.stop();
		}
	}
}
