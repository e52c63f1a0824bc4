/*
 * SAX handler that turns the pricing config XML into a BillingConfig. The "bill" element's
 * attributes give the code, merchant id, app key, sign and an optional pay URL. Each "node"
 * element becomes a PricingPoint built from its "id", "price" and "goods" children. At document
 * end the result goes to the handler passed to parse as message 1, while parse errors go to the
 * Billing listener's onError.
 */
package cn.evnefen.dmbillsdk;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PricingConfigParser extends DefaultHandler {

	private HashMap<String, PricingPoint> pricingPoints;
	private PricingPoint currentPoint;
	private String currentTag;
	/**
	 * Static so that the handler instance created inside parse can reach it. Each parse call
	 * replaces it, so overlapping parses would post to whichever handler was set last.
	 */
	private static Handler callbackHandler = null;
	private String code; // 唯一标示
	private String merchantId; // 合作商id
	private String appKey; // AppKey
	private String sign;
	private String payUrl = null;

	public static void parse(InputStream input, Handler handler) {
		callbackHandler = handler;
		try {
			// A fresh handler instance per call means the parse-state fields start empty each
			// time.
			SAXParserFactory.newInstance().newSAXParser()
					.parse(input, new PricingConfigParser());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			if (Billing.getInstance().getmListener() != null) {
				Billing.getInstance().getmListener()
						.onError("解析配置文件出错!");
			}
		} catch (SAXException e) {
			e.printStackTrace();
			if (Billing.getInstance().getmListener() != null) {
				Billing.getInstance().getmListener()
						.onError("解析配置文件出错!");
			}

		} catch (IOException e) {
			e.printStackTrace();
			if (Billing.getInstance().getmListener() != null) {
				Billing.getInstance().getmListener()
						.onError("解析配置文件出错!");
			}
		}
	}

	// 不加载外部实体
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws IOException, SAXException {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is only assigned while currentTag is set. endElement clears it, so whitespace after
		// a closing tag isn't written into a field.
		if (currentTag != null) {
			String str = new String(ch, start, length);
			if (currentTag.equals("id")) {
				currentPoint.setBillingId(str);
			} else if (currentTag.equals("price")) {
				currentPoint.setPrice(str);
			} else if (currentTag.equals("goods")) {
				currentPoint.setPropName(str);
			}
		}
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		if (callbackHandler != null) {
			Message msg = callbackHandler.obtainMessage();
			// Message 1 carries the finished BillingConfig in obj; no message is sent if parse was
			// given a null handler.
			msg.what = 1;
			BillingConfig conf = new BillingConfig();
			conf.setCode(code);
			conf.setMerchantId(merchantId);
			conf.setAppKey(appKey);
			conf.setSign(sign);
			conf.setProducts(pricingPoints);
			// Without a pay URL the setter is skipped, leaving whatever default BillingConfig has.
			if (payUrl != null) {
				conf.setPayUrl(payUrl);
			}
			msg.obj = conf;
			callbackHandler.sendMessage(msg);
		}
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals("node")) {
			// Points are keyed by billing id, so a later node with the same id replaces the
			// earlier one. Order looks up the requested propId in this map.
			pricingPoints.put(currentPoint.getBillingId(), currentPoint);
		}
		currentTag = null;
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new map per document, so points from an earlier parse never carry over.
		pricingPoints = new HashMap<String, PricingPoint>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (qName.equals("bill")) {
			// Attributes are read by position, not by name, so their order in the XML decides
			// which value lands in which field. The fifth is optional; without it payUrl stays
			// null.
			code = attributes.getValue(0);
			merchantId = attributes.getValue(1);
			appKey = attributes.getValue(2);
			sign = attributes.getValue(3);
			if (attributes.getValue(4) != null) {
				payUrl = attributes.getValue(4);
			}
		}
		if (qName.equals("node")) {
			currentPoint = new PricingPoint();
		}
		currentTag = qName;
		super.startElement(uri, localName, qName, attributes);
	}
}
