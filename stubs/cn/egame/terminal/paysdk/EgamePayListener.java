package cn.egame.terminal.paysdk;

import java.util.Map;

/** Stand-in for the telecom egame payment SDK's listener (billing). */
public interface EgamePayListener {

	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);

	void payCancel(Map<String, String> params);
}
