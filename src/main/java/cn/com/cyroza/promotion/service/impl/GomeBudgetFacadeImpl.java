/*
 * Answers budget queries by fetching the full list from BudgetCenter on each call and filtering it
 * in memory. Nothing is cached, so every call sees the center's current list. Results are Budget
 * objects cast unchecked to T, so callers must ask for Budget or a supertype of it.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.remote.BudgetCenter;
import cn.com.cyroza.promotion.remote.BudgetCenter.Budget;
import cn.com.cyroza.promotion.service.GomeBudgetFacade;
import cn.com.cyroza.promotion.util.MemoryTable;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.Response;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券预算：预算来自财务系统
 */
@Service("gomeBudgetFacade")
@SuppressWarnings("unchecked")
public class GomeBudgetFacadeImpl implements GomeBudgetFacade {

	@Autowired
	private BudgetCenter budgetCenter;

	/**
	 * 预算存在、状态可用且有余额时返回该预算，否则失败
	 */
	public <T> Response<T> queryBudgetCheck(String budgetSn) {
		for (Budget budget : budgetCenter.list()) {
			// All three must hold: a matching number, status 1 and a balance above zero. A budget
			// with zero balance gets the same failure code as a missing one.
			if (budget.getSn().equals(budgetSn) && budget.getStatus() == 1 && budget.getBalance().signum() > 0) {
				return Response.ok((T) budget);
			}
		}
		return Response.fail("budget.not.usable");
	}

	public <T> List<T> queryBudgetListByYear(String startAt, int endAt) {
		List<T> found = new ArrayList<>();
		for (Budget budget : budgetCenter.list()) {
			// Both year bounds are inclusive. startAt is parsed again for each budget, so a
			// non-numeric startAt throws NumberFormatException as soon as the list is non-empty.
			if (budget.getYear() >= Integer.parseInt(startAt) && budget.getYear() <= endAt) {
				found.add((T) budget);
			}
		}
		return found;
	}

	/**
	 * 按预算编码（空时不限）和状态分页
	 */
	public <T> Response<Paging<T>> queryCouponBudgetPaging(Integer pageNo, Integer size, String budgetSn, int status) {
		List<T> found = new ArrayList<>();
		for (Budget budget : budgetCenter.list()) {
			if ((budgetSn == null || budget.getSn().equals(budgetSn)) && budget.getStatus() == status) {
				found.add((T) budget);
			}
		}
		return Response.ok(MemoryTable.page(found, pageNo, size));
	}

}
