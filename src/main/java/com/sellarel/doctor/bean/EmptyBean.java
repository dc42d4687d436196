/*
 * A Serializable type with no fields, so instances carry no data.
 */
package com.sellarel.doctor.bean;

import java.io.Serializable;

public class EmptyBean implements Serializable {

}
