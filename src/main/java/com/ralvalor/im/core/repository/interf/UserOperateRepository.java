/*
 * Declares no methods, so implementations have nothing to provide.
 */
package com.ralvalor.im.core.repository.interf;

public interface UserOperateRepository {


}
