/*
 * Loads the consent form for an activity. It records the time of the request, then reads the form
 * source's current form. When a form exists, it wires the consent component's shared factory and
 * providers into a fresh form loader. Success goes to a MultiHolder built on the activity and
 * callback, and errors go to a MatcherHolder on the same callback. Either way the caller's
 * callback hears the outcome, with error code 3 when there is no form.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved verbatim out of ConsentManager.java: the inlined User Messaging Platform form loader, replaced by UserMessagingPlatform.loadAndShowConsentFormIfRequired.
 * No app path reaches them; this file stays out of the build.
 */
final class ConsentManagerLibrary {
    // ConsentManager.java, first-commit lines 177-214
    void moved1() {
                ((Queue)((RequestTracker)((a45)holder.requestTrackerProvider).k()).timestamps.get()).add(System.currentTimeMillis());
                // The request time is already queued by this point, so a request that ends in the
                // no-form error is still counted.
                ConnectionListener formSource = (ConnectionListener)((a45)holder.formSourceProvider).k();
                ThreadGuard.checkThread();
                MultiHolder multiHolder = new MultiHolder(activity, callback, (byte) 23,false);
                MatcherHolder dImpl = new MatcherHolder(callback,(byte) 28);
                ThreadGuard.checkThread();
                // The form is read once, so a form set after this read does not affect this
                // request.
                StringPair2 form =(StringPair2) formSource.currentForm.get();
                if (form == null) {
                    // With no form, the error goes to the same callback and nothing is shown.
                    dImpl.onError((new ConsentError(3, "No available form can be built.")).build());
                } else {

                    // The component supplies the shared factory and providers; the form itself,
                    // the callback provider and the delegate are made fresh for every request.
                    ServiceHolder consentComponent= (ServiceHolder)((DecorViewWrapper)formSource.componentProvider.k()).component;
                    InstanceProvider baseFactory= (InstanceProvider)consentComponent.factory;
                    a45 callbackProvider = a45.a(new ResultCallback3(baseFactory,(byte) 23));
                    InstanceProvider formFactory = new InstanceProvider(form);
                    DelegateProvider delegate = new DelegateProvider();
                    // This reads the same field as baseFactory, so the callback provider and the
                    // computation context share one factory.
                    InstanceProvider factory = (InstanceProvider)consentComponent.factory;
                    a45 sourceProvider = (a45)consentComponent.sourceProvider;
                    ModuleScope module = (ModuleScope)consentComponent.module;
                    a45 settingsProvider = (a45)consentComponent.settingsProvider;
                    // The delegate enters the context empty. It gets its target only after the
                    // FormFactory provider exists, which breaks the cycle from the delegate
                    // through the factory, formCallback and the context back to the delegate.
                    ComputationContext computation = new ComputationContext(factory, callbackProvider, sourceProvider, module, delegate, settingsProvider);
                    MultiCallback formCallback = new MultiCallback(callbackProvider, computation,(byte) 24);
                    a45 loaderProvider = (a45)consentComponent.loaderProvider;
                    a45 requestProvider = (a45)consentComponent.requestTrackerProvider;
                    a45 resourceHolder = a45.a(new FormFactory(factory,loaderProvider,callbackProvider,settingsProvider,formFactory,formCallback,requestProvider));
                    // The delegate is filled only once. If it is already set, Logger2.fail runs
                    // instead of the load.
                    if ((a45)delegate.delegate == null) {
                        delegate.delegate = resourceHolder;
                        // The loader comes through the delegate just filled, and it is marked
                        // active before load starts.
                        FormLoader loader = (FormLoader)delegate.get();
                        loader.active = true;
                        loader.load(multiHolder,dImpl);
                    } else {
                        Logger2.fail();
                    }
                }
    }
}
