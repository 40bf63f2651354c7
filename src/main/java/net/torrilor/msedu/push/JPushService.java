package net.torrilor.msedu.push;

import cn.jpush.android.service.JCommonService;

/**
 * Empty JCommonService subclass. All behaviour comes from the JPush base service.
 */
public class JPushService extends JCommonService{

}
