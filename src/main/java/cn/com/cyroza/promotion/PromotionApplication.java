package cn.com.cyroza.promotion;

import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 启动促销服务：打开扫描 cn.com.cyroza.promotion 的 Spring 上下文，直到进程停止
 */
public class PromotionApplication {

	public static AnnotationConfigApplicationContext open() {
		return new AnnotationConfigApplicationContext("cn.com.cyroza.promotion");
	}

	public static void main(String[] args) throws InterruptedException {
		AnnotationConfigApplicationContext context = open();
		context.registerShutdownHook();
		Logger.getLogger(PromotionApplication.class.getName()).info("promotion service is up with "
				+ context.getBeanDefinitionCount() + " beans");
		new CountDownLatch(1).await();
	}
}
