/*
 * An empty subclass of EMLog that adds no members and only makes EMLog available under this name.
 */
package com.lorvalio.cat.utils;

import com.hyphenate.util.EMLog;

public class DemoLog extends EMLog {

}
