/*
 * Records an event tag. The tag is always logged, and it is also sent to the buried-point service,
 * with empty extra arguments, when GlobalServiceManager returns one; otherwise only the log entry
 * remains.
 */
package com.prirator.xyz.business.intergralmall.manager;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;

public class IntegralMallPointRecode {

    public static void recode(String eventTag){
        XyzLogger.i("IntegralMallPointRecode",eventTag);
        IBuriedPointService buriedPointService = GlobalServiceManager.getService(IBuriedPointService.class);
        if(null!=buriedPointService){
            buriedPointService.buriedPoint(eventTag,"","");
        }
    }

}
