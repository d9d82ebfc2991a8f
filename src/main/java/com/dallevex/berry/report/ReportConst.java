/*
 * Declares an empty interface with no constants or methods.
 */
package com.dallevex.berry.report;

public interface ReportConst {

}
