/*
 * Holds the last known subscription in memory and decides whether the feature may still be used.
 * Sending a use event to the server returns a "monthly" count, which overwrites the held usage on
 * the main thread so later canUse checks see the new total.
 */
package com.evbevik.grammarfix.android.ime

import com.evbevik.grammarfix.android.bean.Subscription
import com.evbevik.grammarfix.android.utils.api
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object SubsManager {

    private var subscription: Subscription? = null

    fun updateSubscription(subs: Subscription) {
        subscription = subs
    }

    fun canUse(): Boolean {
        // With no subscription set yet, use is allowed rather than blocked.
        val sd = subscription ?: return true
        val quota = sd.plan.usage_quota
        // -1 means unlimited usage
        if (quota == -1) return true
        // Example: with a quota of 10, a usage of 9 allows use and a usage of 10 blocks it.
        return sd.current_usage < quota
    }

    fun updateUsedCount(count: Int) {
        subscription?.current_usage = count
    }

    fun sendUseEvent(itemId: Int): Disposable {
        return api.sendUseEvent(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val monthly = it["monthly"]
                if (monthly is Int) {
                    updateUsedCount(monthly)
                }
            }, {
                it.printStackTrace()
            })
    }

}
