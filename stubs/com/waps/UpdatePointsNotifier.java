// Stand-in for the outside ad and offer-wall service (com.waps), which is not rebuilt here.
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
