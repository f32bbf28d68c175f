package cn.com.cyroza.promotion.service;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.Response;

import java.util.List;

/**
 *   Description :优惠券预算service
 *
 */
public interface GomeBudgetFacade {

    /**
     * Description:    根据预算编码校验预算
     * @param budgetSn       预算编码
     * @return               当前预算
     */
    <T> Response<T> queryBudgetCheck(String budgetSn);

    /**
     * Description:     查询指定年度预算列表
     * @param startAt    :指定开始年度  eg:2017
     * @param endAt      :指定结束年度
     * @return            :保存有对应预算记录的List
     */
    <T> List<T> queryBudgetListByYear(String startAt, int endAt);

    /**
     * Description:    优惠券预算分页
     */
    <T>  Response<Paging<T>> queryCouponBudgetPaging(Integer pageNo, Integer size, String budgetSn,int status);
}
