package com.meltelio.receivers;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.e;

@InjectorModule
public final class ReceiversInjectorModule extends e {}
