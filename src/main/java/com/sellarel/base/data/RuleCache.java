/*
 * Matches a measurement against the rules attached to it and returns the first rule whose bounds
 * contain the value, or null. Each rule has two ranges, and a bound of 0 leaves that side open.
 * Blood pressure checks its high value against range 1 and its low value against range 2. Oxygen,
 * ear temperature and sugar use only range 1, and every value except oxygen passes through
 * TimestampUtil.convert before the comparison.
 */
package com.sellarel.base.data;

import com.sellarel.base.cache.AbstractDBObjectListCache;
import com.sellarel.framework.BridgeLog;
import com.sellarel.mcloud.AppConfig;
import com.sellarel.mcloud.data.bean.dbtable.BaseMeasureData;
import com.sellarel.mcloud.data.bean.dbtable.BloodOxygen;
import com.sellarel.mcloud.data.bean.dbtable.BloodPressure;
import com.sellarel.mcloud.data.bean.dbtable.BloodSugar;
import com.sellarel.mcloud.data.bean.dbtable.EarTemperature;
import com.sellarel.mcloud.data.bean.dbtable.Rule;
import com.sellarel.mcloud.util.TimestampUtil;

import java.util.Iterator;
import java.util.List;

public class RuleCache extends AbstractDBObjectListCache<Rule> {

    @Override
    public List<Rule> read() {
        return null;
    }

    /**
     * Rules come from data.getRulesCollects, not from this cache. The iteration order decides
     * which rule wins when several match.
     */
    public Rule findMatchingRule(BaseMeasureData data) {
        boolean condition12 = false;
        boolean condition23 = false;

        // Only the four handled types set result. For any other BaseMeasureData, result stays
        // false and null is returned.
        boolean result = false;
        if (data.getRulesCollects() != null) {
            Iterator<Rule> iterator = data.getRulesCollects().iterator();
            float min1;
            float max1;
            float min2;
            float max2;

            while (iterator.hasNext()) {
                Rule rule = iterator.next();
                min1 = rule.getMin1().floatValue();
                max1 = rule.getMax1().floatValue();
                min2 = rule.getMin2().floatValue();
                max2 = rule.getMax2().floatValue();
                // 区间边界为0时表示该侧不设限
                if (data instanceof BloodPressure) {
                    float dataLow, dataHigh;
                    dataHigh = TimestampUtil.convert(Float.valueOf(((BloodPressure) data)
                            .getHigh().floatValue())).floatValue();
                    dataLow = TimestampUtil.convert(Float.valueOf(((BloodPressure) data).getLow()
                            .floatValue())).floatValue();
                    // 收缩压区间
                    if (min1 == 0) {
                        // Example: min1 = 0 and max1 = 140 matches any high value up to 140; min1
                        // = 90 and max1 = 0 matches 90 or more; both bounds set gives an inclusive
                        // range. If both bounds are 0, the first branch applies and only values of
                        // 0 or below match.
                        condition12 = (dataHigh <= max1);
                    } else if (max1 == 0) {
                        condition12 = (dataHigh >= min1);
                    } else {
                        condition12 = (dataHigh >= min1 && dataHigh <= max1);
                    }
                    // 舒张压区间
                    if (min2 == 0) {
                        condition23 = condition12 && (dataLow <= max2);
                    } else if (max2 == 0) {
                        // With only a diastolic lower bound, either check is enough. Example: min2
                        // = 90 and max2 = 0 matches a low value of 95 even when the high value is
                        // outside range 1. The other two branches require both checks.
                        condition23 = condition12 || (dataLow >= min2);
                    } else {
                        condition23 = condition12 && (dataLow >= min2 && dataLow <= max2);
                    }
                    result = condition23;
                } else if (data instanceof BloodOxygen) {
                    // A null oxygen reading counts as 0, which matches only a rule whose range
                    // admits 0.
                    int value = ((BloodOxygen) data).getOxygen() != null ? ((BloodOxygen) data)
                            .getOxygen() : 0;
                    if (min1 == 0) {
                        result = (value <= max1);
                    } else if (max1 == 0) {
                        result = (value >= min1);
                    } else {
                        result = (value >= min1 && value <= max1);
                    }
                } else if (data instanceof EarTemperature) {
                    float temperature = TimestampUtil.convert(Float.valueOf(((EarTemperature) data)
                            .getTemperature().floatValue())).floatValue();
                    if (min1 == 0) {
                        result = (temperature <= max1);
                    } else if (max1 == 0) {
                        result = (temperature >= min1);
                    } else {
                        result = (temperature >= min1 && temperature <= max1);
                    }
                } else if (data instanceof BloodSugar) {
                    Float sugar = ((BloodSugar) data).getSugar();
                    if (sugar == null) {
                        // A null sugar ends the whole search with null, without checking the
                        // remaining rules.
                        return null;
                    }
                    sugar = TimestampUtil.convert(sugar).floatValue();
                    if (min1 == 0) {
                        result = (sugar.floatValue() <= max1);
                    } else if (max1 == 0) {
                        result = (sugar.floatValue() >= min1);
                    } else {
                        result = (sugar.floatValue() >= min1 && sugar.floatValue() <= max1);
                    }
                }
                // The first matching rule is returned at once.
                if (result)
                    return rule;
            }
        } else {
            // A null rule list is only logged, and only when debug or logging is enabled.
            if (AppConfig.debug || AppConfig.logEnabled) {
                BridgeLog.d(getClass().getSimpleName(), "尚未录入规则库，或规则库尚未同步成功。");
            }
        }

        return null;
    }
}
