package lnkj.com.csnhw.sample;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;

/**
 * Chat page operation advice; CustomSampleHelper binds this class to
 * CHATTING_FRAGMENT_OPERATION_POINTCUT. It keeps every default.
 */
public class ChattingOperationCustomSample extends IMChattingPageOperateion {

	public ChattingOperationCustomSample(Pointcut pointcut) {
		super(pointcut);
	}
}
