/*
 * Keeps coupon channels in an in-memory table and pages them by an optional exact channel number
 * and an optional name substring.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.model.GomeCouponChannel;
import cn.com.cyroza.promotion.service.GomeCouponChannelFacade;
import cn.com.cyroza.promotion.util.MemoryTable;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.Response;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 优惠券渠道
 */
@Service("gomeCouponChannelFacade")
public class GomeCouponChannelFacadeImpl implements GomeCouponChannelFacade {

	private final MemoryTable<GomeCouponChannel> table = new MemoryTable<>();

	public Long insert(GomeCouponChannel channel) {
		return table.insert(channel);
	}

	/**
	 * 按渠道号相等、渠道名称包含查询，空的条件不参与
	 */
	public Response<Paging<GomeCouponChannel>> couponChannelPaging(Integer pageNo, Integer size, Long channelNum,
			String channelName) {
		// Each null filter is skipped. A non-null name goes through StringUtils.contains, so a
		// channel with a null name never matches it; for example, "app" matches "mobile app".
		return Response.ok(MemoryTable.page(table.find(c -> (channelNum == null || channelNum.equals(c.getChannelNum()))
				&& (channelName == null || StringUtils.contains(c.getChannelName(), channelName))), pageNo, size));
	}

	public GomeCouponChannel getById(long id) {
		return table.get(id);
	}

	public int update(GomeCouponChannel channel) {
		return table.update(channel);
	}

	public List<GomeCouponChannel> listAll() {
		return table.all();
	}
}
