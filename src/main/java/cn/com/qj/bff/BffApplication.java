/*
 * Starts the Spring Boot application. Spring passes the redis.host and redis.port properties into
 * the constructor, which initializes DisUtil with them when this bean is created.
 */
package cn.com.qj.bff;

import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 营销 BFF 服务
 */
@SpringBootApplication
public class BffApplication {

	/**
	 * Both properties must resolve at startup, or Spring cannot build this bean and the
	 * application will not start.
	 */
	public BffApplication(@Value("${redis.host}") String redisHost, @Value("${redis.port}") int redisPort) {
		DisUtil.init(redisHost, redisPort);
	}

	public static void main(String[] args) {
		SpringApplication.run(BffApplication.class, args);
	}
}
