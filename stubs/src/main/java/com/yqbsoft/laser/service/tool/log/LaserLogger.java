/*
 * Stand-in for the laser framework's logger (the framework can't be had here).
 * The code logs (code, message) pairs: both parts are kept, handed on to slf4j.
 */
package com.yqbsoft.laser.service.tool.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LaserLogger {

	private final Logger log;

	public LaserLogger(Class<?> clazz) {
		this.log = LoggerFactory.getLogger(clazz);
	}

	public void debug(String code) {
		log.debug(code);
	}

	public void info(String code) {
		log.info(code);
	}

	public void debug(String code, Object msg) {
		log.debug("{} {}", code, msg);
	}

	public void info(String code, Object msg) {
		log.info("{} {}", code, msg);
	}

	public void error(String code, Object msg) {
		if (msg instanceof Throwable) {
			log.error(code, (Throwable) msg);
		} else {
			log.error("{} {}", code, msg);
		}
	}
}
