package com.EVTALIA.score;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStorageTest {
	@Test
	public void ensureScoreFileCreatesTheMissingPointsFileAndKeepsTheKey() {
		Application app = RuntimeEnvironment.getApplication();
		KeyStorage storage = new KeyStorage(app);
		ScoreManager points = new ScoreManager(app);
		storage.writeKey("BK003");
		storage.ensureScoreFile();
		assertEquals("0", points.readFiles());
		assertEquals("BK003", storage.readKey());
		points.writeFiles("75");
		storage.ensureScoreFile();
		assertEquals("75", points.readFiles());
	}
}
