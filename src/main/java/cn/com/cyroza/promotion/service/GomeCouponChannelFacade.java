/*
 * Service contract for coupon channels: insert returning a Long, an @Export paging query by
 * channel number and name, lookup by primitive long id, update returning an int, and a full
 * listing.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponChannel;

import io.terminus.common.model.Paging;
import io.terminus.pampas.client.Export;
import io.terminus.pampas.common.Response;

import java.util.List;

public interface GomeCouponChannelFacade{

    /**
     * 保存
     * @param channel
     * @return
     */
    Long insert(GomeCouponChannel channel);

    /**
     * The four paramNames match the four parameters in order.
     */
    @Export(paramNames = {"pageNo", "size", "channelNum", "channelName"})
    Response<Paging<GomeCouponChannel>> couponChannelPaging(Integer pageNo, Integer size, Long channelNum, String channelName);

    /**
     * 根据id查询
     * @param id
     * @return
     */
    GomeCouponChannel getById(long id);

    /**
     * 更新
     * @param channel
     * @return
     */
    int update(GomeCouponChannel channel);

    List<GomeCouponChannel> listAll();
}
