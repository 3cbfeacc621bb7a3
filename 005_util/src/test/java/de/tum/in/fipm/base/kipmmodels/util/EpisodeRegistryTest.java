/*
 * Registers the in-memory episode store for KipmEpisodeData with ContextFactory. It then checks
 * the type name KipmEpisode in both directions, null for an unregistered name, and that a saved
 * episode reads back as the same object. It also checks that the tool tip shows host and database
 * but not the name as written, and that registering the class again throws
 * IllegalArgumentException.
 */
package de.tum.in.fipm.base.kipmmodels.util;

import static org.junit.Assert.*;

import de.tum.in.fipm.base.data.game.ContextFactory;

import org.junit.Test;

public class EpisodeRegistryTest {
	@Test
	public void episodesAreARegisteredContextType() throws Exception {
		DataLayerExample.EpisodeStore store = new DataLayerExample.EpisodeStore();
		ContextFactory.registerGameType(KipmEpisodeData.class, store);
		assertEquals("KipmEpisode", ContextFactory.getTypeStringForClass(KipmEpisodeData.class));
		assertSame(KipmEpisodeData.class, ContextFactory.getRegisteredClassForType("KipmEpisode"));
		assertNull(ContextFactory.getRegisteredClassForType("Game"));

		KipmEpisodeData ep = new KipmEpisodeData("ep<1>", "kitchen", "set the table", 4f, 3f,
				"bg.png", "2008-07-01", "db.local", "kitchen", "kitchen.pl");
		assertTrue(ContextFactory.saveGame(ep, false));
		assertSame(ep, ContextFactory.readGame("ep<1>"));
		assertTrue(ep.getToolTipText().contains("db.local/kitchen"));
		assertFalse(ep.getToolTipText().contains("ep<1>"));
		try {
			ContextFactory.registerGameType(KipmEpisodeData.class, store);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
