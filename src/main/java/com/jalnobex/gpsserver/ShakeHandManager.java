/*
 * Runs a background thread that fetches the car monitor list once from the Spring bean
 * businessManager and then keeps passing that same list to saveOrUpdateCarMonitorInfo. Each pass
 * is followed by a pause of shankHandTime seconds. SpringContext and Constants must be filled
 * before the thread is started.
 */
package com.jalnobex.gpsserver;

import com.jalnobex.biz.BusinessManager;
import com.jalnobex.entity.CarMonitorInfo;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

/**
 * 车辆握手线程操作
 * 
 */
public class ShakeHandManager extends Thread {
	private Log log = LogFactory.getLog("File");

	public ShakeHandManager() {

	}

	@Override
	public void run() {
		log.info("访问车旺GPS定位模块开始启动");
		ApplicationContext ac = SpringContext.getInstance().getCt();
		BusinessManager manage = (BusinessManager) ac
				.getBean("businessManager");
		// The list is fetched once before the loop, so it is not refreshed between passes.
		List<CarMonitorInfo> list = manage.getImeiList();
		// The loop only ends with the process. A failed pass is logged and tried again after the
		// next pause.
		while (true) {
				try {
					manage.saveOrUpdateCarMonitorInfo(list);
				} catch (Exception e) {
					log.error("操作失败:" + e.getMessage(), e);
				}
				// 每次操作后暂停 shankHandTime 秒
				try {
					// With shankHandTime set to 30, this sleeps 30000 ms. An interrupt is logged
					// and the loop goes on.
					sleep(1000 * Constants.shankHandTime);
				} catch (InterruptedException e) {
					log.error("暂停异常：" + e.getMessage(), e);
				}
		}

	}

}
