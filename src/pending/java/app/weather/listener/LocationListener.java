/*
 * Receives a location result together with the location client's result code.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;

public interface LocationListener {
    void onLocated(ILocation result, ILocationClient.RESULT errorCode);
}
