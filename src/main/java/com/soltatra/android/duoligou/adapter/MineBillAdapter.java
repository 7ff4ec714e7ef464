package com.soltatra.android.duoligou.adapter;

/**
 * Bill adapter type that BillActivity declares a field of and never creates; BillItemAdapter
 * serves the bill list.
 */
public class MineBillAdapter {
}
