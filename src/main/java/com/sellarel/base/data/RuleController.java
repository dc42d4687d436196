/*
 * Process-wide holder of a RuleCache. getInstance creates it the first time it is called, and the
 * superclass obtains the cache through createCache. findRule passes a measurement to
 * RuleCache.findMatchingRule.
 */
package com.sellarel.base.data;

import com.sellarel.framework.data.cache.BaseCache;
import com.sellarel.framework.data.controller.AbstractCacheController;
import com.sellarel.mcloud.data.bean.dbtable.BaseMeasureData;
import com.sellarel.mcloud.data.bean.dbtable.Rule;

public class RuleController extends AbstractCacheController {
    private static RuleController instance;

    private RuleController() {

    }

    public static RuleController getInstance() {
        if (instance == null) {
            instance = new RuleController();
        }
        return instance;
    }

    protected RuleCache createRuleCache() {
        return new RuleCache();
    }

    /**
     * super类中使用。
     */
    @Override
    protected BaseCache createCache() {
        return createRuleCache();
    }

    /**
     * Returns null when none of the rules attached to the data match.
     */
    public Rule findRule(BaseMeasureData data) {
        return ((RuleCache) getCache()).findMatchingRule(data);
    }

}
