/*
 * Binds the chat UI, chat operation and notification advice classes to their SDK pointcuts through
 * AdviceBinder in one static call; initCustom is the only entry point.
 */
package lnkj.com.csnhw.sample;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 如果有Pointcut类，需要在这里进行Advice的绑定，有关Pointcut类的说明请参照开发文档。
 */
public class CustomSampleHelper {
	private static String TAG = "CustomSampleHelper";
	public static void initCustom(){
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);		
	}
	
}
