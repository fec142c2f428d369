package com.belrero.zhbz.Model;

/**
 * 产业发展成效的一项；只作列表元素类型，不读取任何字段
 */
public class HelpCx {
}
