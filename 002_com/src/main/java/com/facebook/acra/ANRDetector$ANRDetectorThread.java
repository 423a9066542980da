package com.facebook.acra;
