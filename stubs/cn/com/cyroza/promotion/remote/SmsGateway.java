package cn.com.cyroza.promotion.remote;

import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the outside SMS gateway: it logs the text it would send to the mobile.
 */
@Component
public class SmsGateway {

	public void send(String mobile, String text) {
		Logger.getLogger(SmsGateway.class.getName()).info("SMS to " + mobile + ": " + text);
	}
}
