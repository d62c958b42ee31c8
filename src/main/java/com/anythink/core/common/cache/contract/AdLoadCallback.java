/*
 * Contract for handling finished ad loads and for looking up or removing stored results by key.
 */
package com.anythink.core.common.cache.contract;

import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdResult;

public interface AdLoadCallback extends Resettable {

    AdResult queryStored(String key);

    void onLoadFinished(AdLoadParams adLoadParams);

    void removeStored(String key);

}
