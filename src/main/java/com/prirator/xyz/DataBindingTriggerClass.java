package com.prirator.xyz;

/**
 * This class is a trigger class to support BR and databinding.
 */
public class DataBindingTriggerClass {

}
