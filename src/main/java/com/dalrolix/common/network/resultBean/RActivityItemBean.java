package com.dalrolix.common.network.resultBean;

/**
 * An item of the activity query (GET /query/{device}). No field of it is read yet.
 */
public class RActivityItemBean {
}
