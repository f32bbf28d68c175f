/*
 * Provides a generic in-process table that the facades use in place of storage. Rows live in a
 * TreeMap by id. Every query scans all rows in id order, skips those with isDelete 1, and tests
 * the rest with a predicate or with field values read through reflection. Inserts, updates,
 * deletes and predicate scans are synchronized on the table; the map and probe queries run inside
 * the synchronized scan.
 */
package cn.com.cyroza.promotion.util;

import com.gomeo2o.common.entity.BaseEntity;

import io.terminus.common.model.Paging;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * 进程内存表：保存 BaseEntity 记录，按 id 排序；软删除（isDelete = 1）后的记录不再被查到
 */
public class MemoryTable<T extends BaseEntity> {

	private final Map<Long, T> rows = new TreeMap<>();

	/**
	 * The last id handed out: ids start at 1 and are never reused, since delete only marks rows.
	 */
	private long lastId;

	/**
	 * 新增：设置 id 和 createTime
	 */
	public synchronized Long insert(T row) {
		// Any id the row already had is overwritten.
		row.setId(++lastId);
		row.setCreateTime(new Date());
		if (row.getIsDelete() == null) {
			row.setIsDelete(0);
		}
		// The object itself is stored, so later changes made to it by a caller show in the table.
		rows.put(row.getId(), row);
		return row.getId();
	}

	public synchronized T get(Long id) {
		T row = id == null ? null : rows.get(id);
		// Soft-deleted rows read as missing.
		return row == null || Integer.valueOf(1).equals(row.getIsDelete()) ? null : row;
	}

	/**
	 * 未删除且符合条件的记录，按 id 排序
	 */
	public synchronized List<T> find(Predicate<T> filter) {
		List<T> found = new ArrayList<>();
		for (T row : rows.values()) {
			if (!Integer.valueOf(1).equals(row.getIsDelete()) && filter.test(row)) {
				found.add(row);
			}
		}
		return found;
	}

	/**
	 * 未删除且 params 中每个不为空的值都等于记录同名字段的记录；不是记录字段的键不参与比较
	 */
	public List<T> find(Map<String, ?> params) {
		return find(new Predicate<T>() {
			public boolean test(T row) {
				for (Map.Entry<String, ?> e : params.entrySet()) {
					Field f = field(row.getClass(), e.getKey());
					if (e.getValue() != null && f != null
							&& !String.valueOf(e.getValue()).equals(String.valueOf(read(f, row)))) {
						return false;
					}
				}
				return true;
			}
		});
	}

	public List<T> all() {
		// An empty map lets every live row pass.
		return find(new TreeMap<>());
	}

	/**
	 * 与 probe 中所有不为空的字段都相同的记录
	 */
	public List<T> findLike(T probe) {
		// A probe with no non-null fields matches every live row.
		return find(fields(probe));
	}

	/**
	 * 按 id 更新：把 row 中不为空的字段写入已存的记录，返回更新的条数
	 */
	public synchronized int update(T row) {
		// Going through get means a deleted or unknown id updates nothing and returns 0; the lock
		// is reentrant, so the nested call is allowed.
		T stored = row == null ? null : get(row.getId());
		if (stored == null) {
			return 0;
		}
		// Every non-null field is copied, including id, createTime and isDelete, so a row carrying
		// isDelete 1 marks the stored one deleted.
		for (Map.Entry<String, Object> e : fields(row).entrySet()) {
			try {
				field(row.getClass(), e.getKey()).set(stored, e.getValue());
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
		stored.setUpdateTime(new Date());
		return 1;
	}

	/** 对象中不为空的实例字段，按名字 */
	private static Map<String, Object> fields(Object row) {
		Map<String, Object> values = new TreeMap<>();
		// Walks up to Object so inherited fields, such as those of BaseEntity, are included.
		for (Class<?> c = row.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				// Primitive fields are boxed and never null, so they are always included and
				// always matched.
				if (!Modifier.isStatic(f.getModifiers()) && read(f, row) != null) {
					values.put(f.getName(), read(f, row));
				}
			}
		}
		return values;
	}

	/** 类或其父类中名为 name 的字段，没有时为 null */
	private static Field field(Class<?> c, String name) {
		for (; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		return null;
	}

	private static Object read(Field f, Object row) {
		try {
			return f.get(row);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 软删除，返回删除的条数
	 */
	public synchronized int delete(Long id) {
		T stored = get(id);
		if (stored == null) {
			return 0;
		}
		stored.setIsDelete(1);
		stored.setUpdateTime(new Date());
		return 1;
	}

	/**
	 * 第 pageNo 页（从1开始，空为1），每页 size 条（空为全部）；total 为全部条数
	 */
	public static <E> Paging<E> page(List<E> all, Integer pageNo, Integer size) {
		int from = 0, to = all.size();
		if (size != null && size > 0) {
			// Example: with 25 rows and size 10, page 2 gives rows 10 to 19 and page 4 gives none.
			// A page of null or below 1 counts as 1.
			from = Math.min(to, (Math.max(pageNo == null ? 1 : pageNo, 1) - 1) * size);
			to = Math.min(to, from + size);
		}
		return new Paging<>((long) all.size(), new ArrayList<>(all.subList(from, to)));
	}

	/**
	 * 新的唯一编号
	 */
	public static String newSn() {
		// A random UUID with its dashes removed, 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
