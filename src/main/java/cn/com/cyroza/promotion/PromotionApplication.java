/*
 * Starts the promotion service: it opens a Spring annotation context over the
 * cn.com.cyroza.promotion package and fetches the batch facade bean. A single-thread executor then
 * runs runBatchTasks with that one facade immediately and again every minute. The shutdown hook
 * closes the context when the JVM exits.
 */
package cn.com.cyroza.promotion;

import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 启动促销服务：打开扫描 cn.com.cyroza.promotion 的 Spring 上下文，每分钟执行批次状态定时任务，直到进程停止
 */
public class PromotionApplication {

	public static AnnotationConfigApplicationContext open() {
		return new AnnotationConfigApplicationContext("cn.com.cyroza.promotion");
	}

	/**
	 * 批次状态定时任务：预发布、生效、过期、已领完
	 */
	public static void runBatchTasks(GomeCouponBatchFacade batches) {
		// Order matters: due pre-published batches become published first, so the next call can
		// move them on in the same run, and expiry runs before the sold-out check.
		batches.updatePrePublishCouponToPublishBatchByCouponId(batches.queryPrePublishCouponButNeedPublish());
		batches.couponBatchStatusValid();
		batches.couponBatchStatusExpired();
		batches.couponBatchStatusNoRemainingCoupons();
	}

	public static void main(String[] args) {
		AnnotationConfigApplicationContext context = open();
		context.registerShutdownHook();
		GomeCouponBatchFacade batches = context.getBean(GomeCouponBatchFacade.class);
		// The executor's thread is not a daemon, so it keeps the process alive after main returns;
		// by ScheduledExecutorService rules, an exception thrown from a run cancels every later
		// run.
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> runBatchTasks(batches), 0, 1, TimeUnit.MINUTES);
		Logger.getLogger(PromotionApplication.class.getName()).info("promotion service is up with "
				+ context.getBeanDefinitionCount() + " beans");
	}
}
