package io.terminus.pampas.common;

import java.io.Serializable;

/**
 * Stand-in for the outside framework's calling user: id and name.
 */
public class BaseUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	public BaseUser(Long id, String name) {
		this.id = id;
		this.name = name;
	}
}
