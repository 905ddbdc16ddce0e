/*
 * Base class for service classes: gives each subclass a logger named after its runtime class and
 * the injected ESB client.
 */
package cn.com.qj.bff.common.send;

import com.yqbsoft.laser.service.tool.log.LaserLogger;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 服务基类：经 ESB 调用后端
 */
public class SupperFacade {

	protected LaserLogger logger = new LaserLogger(getClass());

	@Autowired
	protected HtmlIBaseService htmlIBaseService;
}
