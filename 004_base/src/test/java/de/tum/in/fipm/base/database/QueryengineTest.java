/*
 * Checks Queryengine against a running local PostgreSQL database. engine builds settings with port
 * 5432 and the kipm login, and the test reads the two episode rows in order. A failing query and
 * an unknown database must each raise SQLException, and a later query on the same engine must
 * still work.
 */
package de.tum.in.fipm.base.database;

import static org.junit.Assert.*;

import de.tum.in.fipm.base.util.Settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/**
 * Runs against the episode database that .ci/run starts (PostgreSQL on this machine, database
 * kitchen, user kipm, table of 006_visualisation/data/episodes.sql).
 */
public class QueryengineTest {

	static Queryengine engine() {
		Settings settings = new Settings();
		settings.put("primary_port", "5432");
		settings.put("primary_user", "kipm");
		settings.put("primary_password", "kipm");
		return new Queryengine(settings);
	}

	@Test
	public void queriesTheNamedDatabase() throws Exception {
		Queryengine engine = engine();
		ResultSet rs = engine.query("localhost", "kitchen",
				"SELECT EPISODE_NR, IMAGES_PATH, IMAGES_OFFSET FROM STT_DETAILED_ABSTRACT_EXP_META_DATA_BEGIN ORDER BY EPISODE_NR");
		assertTrue(rs.next());
		assertEquals("1", rs.getString("EPISODE_NR"));
		assertEquals("006_visualisation/data/episodes/1/", rs.getString("IMAGES_PATH"));
		assertEquals(100, rs.getInt("IMAGES_OFFSET"));
		assertTrue(rs.next());
		assertEquals("2", rs.getString("EPISODE_NR"));
		assertFalse(rs.next());

		// a failing query is reported, and the next one runs
		try {
			engine.query("localhost", "kitchen", "SELECT NO_SUCH_COLUMN FROM STT_DETAILED_ABSTRACT_EXP_META_DATA_BEGIN");
			fail();
		} catch (SQLException expected) {
		}
		// This query goes to the same database as the failed one, so it uses the connection the
		// engine kept for that URL.
		assertTrue(engine.query("localhost", "kitchen", "SELECT 1").next());
		try {
			engine.query("localhost", "no_such_database", "SELECT 1");
			fail();
		} catch (SQLException expected) {
		}
	}
}
