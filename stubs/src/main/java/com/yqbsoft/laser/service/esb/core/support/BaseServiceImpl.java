/*
 * Stand-in for the laser framework's service base class (the framework can't be had here): gives the logger.
 */
package com.yqbsoft.laser.service.esb.core.support;

import com.yqbsoft.laser.service.tool.log.LaserLogger;

public class BaseServiceImpl {

	protected LaserLogger logger = new LaserLogger(getClass());
}
