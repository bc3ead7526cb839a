package com.prirator.xyz.ui.insurancePolicy.beans;

import java.io.Serializable;

/**
 * 保单详情中的组合信息（combinedInfos）的一项
 */
public class PolicyDetailCustomData implements Serializable {
}
