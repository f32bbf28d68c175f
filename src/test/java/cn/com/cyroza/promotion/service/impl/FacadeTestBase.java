/*
 * Provides the base for facade tests. Before each test it opens a new application context and
 * closes it after, so the service beans and their in-memory tables start empty every time. Helpers
 * build unsaved batches, save SKU links, and add and publish a batch, then run the scheduled tasks
 * to make it effective.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.PromotionApplication;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeProductCouponBatch;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponInfoFacade;
import cn.com.cyroza.promotion.service.GomeProductCouponBatchFacde;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Each test gets the context that PromotionApplication opens, with empty tables.
 */
public abstract class FacadeTestBase {

	protected AnnotationConfigApplicationContext context;
	protected GomeCouponBatchFacade batches;
	protected GomeProductCouponBatchFacde links;
	protected GomeCouponInfoFacade infos;

	@Before
	public void open() {
		// A new context per test is what gives each test empty tables.
		context = PromotionApplication.open();
		batches = context.getBean(GomeCouponBatchFacade.class);
		links = context.getBean(GomeProductCouponBatchFacde.class);
		infos = context.getBean(GomeCouponInfoFacade.class);
	}

	@After
	public void close() {
		context.close();
	}

	/** A platform full-cut batch: 10 off 100, valid from startInMs to an hour from now. */
	protected GomeCouponBatch batch(String name, long startInMs, int allQuantity) {
		GomeCouponBatch b = new GomeCouponBatch();
		b.setBatchName(name);
		b.setBatchType((byte) 2);
		b.setCType((short) 2);
		b.setDiscount(new BigDecimal("10"));
		b.setLimitMoney(new BigDecimal("100"));
		// A negative startInMs means already started and 1000 means starting in a second; the end
		// is always an hour from now. The batch is not saved.
		b.setStartTime(new Date(System.currentTimeMillis() + startInMs));
		b.setEndTime(new Date(System.currentTimeMillis() + 3600000));
		b.setAllQuantity(allQuantity);
		return b;
	}

	protected GomeProductCouponBatch link(Long batchId, long sku) {
		GomeProductCouponBatch link = new GomeProductCouponBatch();
		link.setCouponBatchId(batchId);
		link.setProductSku(sku);
		// Saving sets the id on link, so the returned object carries it.
		links.saveProductCouponBatch(link);
		return link;
	}

	/** A batch added, published and made effective by the scheduled tasks. */
	protected GomeCouponBatch effective(String name, int allQuantity) {
		// Starting a second ago lets one run of the tasks make the batch effective.
		GomeCouponBatch b = batch(name, -1000, allQuantity);
		batches.publish(batches.add(b));
		PromotionApplication.runBatchTasks(batches);
		// Reloads by b.getId(), which relies on add having set the id on b.
		return batches.getById(b.getId());
	}
}
