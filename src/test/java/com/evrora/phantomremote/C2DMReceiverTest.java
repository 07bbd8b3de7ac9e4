/*
 * Robolectric tests for the app's C2DM handling: each test builds a REGISTRATION or RECEIVE
 * intent, passes it to deliver, then checks the registration_key in the "prefs" preferences or the
 * actions of the reply broadcasts. Steps within one test build on the key stored by earlier steps.
 */
package com.evrora.phantomremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class C2DMReceiverTest
{
	static Intent registration(String extra, String value)
	{
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value);
	}

	// delivers the broadcast as Android does and returns the broadcasts the receivers sent meanwhile
	static List<Intent> deliver(Intent intent)
	{
		Application app = RuntimeEnvironment.getApplication();
		// Clearing first makes the test's own broadcast the first recorded one, which deliver then
		// drops.
		shadowOf(app).clearBroadcastIntents();
		app.sendBroadcast(intent);
		// Receivers run only once the main looper is drained; skipping this would leave just the
		// sent intent in the list.
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Index 0 is the intent sent above, so a result of size 1 means exactly one reply
		// broadcast.
		return sent.subList(1, sent.size());
	}

	private SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	@Test
	public void registrationStoresKeyAndNotifies()
	{
		List<Intent> sent = deliver(registration("registration_id", "key-1"));

		assertEquals("key-1", prefs().getString("registration_key", null));
		assertEquals(1, sent.size());
		assertEquals("com.evrora.phantomremote.NEW_REGISTRATION", sent.get(0).getAction());
	}

	@Test
	public void failedRegistrationKeepsKeyAndUnregisterClearsIt()
	{
		deliver(registration("registration_id", "key-1"));

		// An error result must send nothing and leave the key from the earlier registration in
		// place.
		assertTrue(deliver(registration("error", "SERVICE_NOT_AVAILABLE")).isEmpty());
		assertEquals("key-1", prefs().getString("registration_key", null));

		deliver(registration("unregistered", "com.evrora.phantomremote"));
		assertFalse(prefs().contains("registration_key"));
	}

	@Test
	public void remoteCommandsAreForwardedToTheWidget()
	{
		// Each pair maps a word in the phantomremote extra to the widget action suffix it must
		// produce.
		String[][] commands = { { "play", "PLAY" }, { "pause", "PAUSE" }, { "playpause", "PLAY_PAUSE" }, { "prev", "PREV" },
				{ "next", "NEXT" }, { "volume_up", "VOLUME_UP" }, { "volume_down", "VOLUME_DOWN" } };
		for (String[] command : commands)
		{
			List<Intent> sent = deliver(command(command[0]));
			// The word is the assertion message, so a failure names the command.
			assertEquals(command[0], 1, sent.size());
			assertEquals("cz.jhg.musiccontrolwidget." + command[1], sent.get(0).getAction());
		}
		// An unknown word is dropped without any broadcast.
		assertTrue(deliver(command("rewind")).isEmpty());
	}

	private Intent command(String word)
	{
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("phantomremote", word);
	}
}
