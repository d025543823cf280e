/*
 * Acts as a two-argument Kotlin function. Kind 0 forwards an Integer and a String to a
 * ManageDataFragment handler. Any other kind folds one coroutine context element into a count
 * checked against a SafeCollector's collectContext. The count rises for each element that matches
 * collectContext under the same key and drops to Integer.MIN_VALUE on a mismatch.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class FlowEmitCounter implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object owner;

    public /* synthetic */ FlowEmitCounter(Object owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ManageDataFragment.observeViewModel$lambda2((ManageDataFragment) this.owner, (Integer) first, (String) second);
            default: {
                SafeCollector collector = (SafeCollector) this.owner;
                int count = (Integer) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectElement = collector.collectContext.get(key);
                // Jobs are matched by ancestry rather than identity, because the emitting job may
                // be a ScopeCoroutine nested below the collecting one.
                if (key == Job.Key) {
                    Job collectJob = (Job) collectElement;
                    Job emissionParent = (Job) element;
                    // Walk up through scope coroutines to the job that actually emits
                    while (true) {
                        Job parentJob = null;
                        if (emissionParent == null) {
                            emissionParent = null;
                            break;
                        }
                        // The walk stops at the collecting job or at any job that is not a
                        // ScopeCoroutine. A scope coroutine without a parent handle yields null.
                        if (emissionParent == collectJob || !(emissionParent instanceof ScopeCoroutine)) {
                            break;
                        }
                        ChildHandle handle = ((ScopeCoroutine) emissionParent).getParentHandle$kotlinx_coroutines_core();
                        if (handle != null) {
                            parentJob = handle.getParent();
                        }
                        emissionParent = parentJob;
                    }
                    // Example: a plain Job that is not the collector's job throws. With collectJob
                    // null, a scope chain that ends in null passes.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // Example: seeded at 0, a match then a mismatch gives 1 and then
                    // Integer.MIN_VALUE. A later match makes MIN_VALUE+1, which is still negative.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
            }
        }
    }
}
