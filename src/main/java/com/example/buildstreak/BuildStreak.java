package com.example.buildstreak;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint (loaded on both client and dedicated server). Anything that
 * actually tracks or renders placements lives in {@code com.example.buildstreak.client}.
 */
public class BuildStreak implements ModInitializer {
	/**
	 * MOD_ID also names the logger, so every class logging through LOGGER shares one logger.
	 */
	public static final String MOD_ID = "buildstreak";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("BuildStreak initialized.");
	}
}
