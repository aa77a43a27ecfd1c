package com.dorratia;

import com.caltetro.sdk.HtsdApplication;

/**
 * 说明：平台Application，渠道sdk的Application随之启动
 */
public class DorratiaApplication extends HtsdApplication {

}
