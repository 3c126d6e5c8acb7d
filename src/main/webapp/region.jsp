<%@ taglib uri="/WEB-INF/template.tld" prefix="template" %>
<%-- "page" is built from a template (application scope, the default), "detail" from the region named by the
     parameter base ("page" when not given) in request scope. --%>
<template:region id="page" template="/layout.jsp"/>
<template:region id="detail" region="${empty param.base ? 'page' : param.base}" scope="request"/>
<html><body>
<p>page (application): ${applicationScope.page}</p>
<p>page (request): ${requestScope.page}</p>
<p>detail (request): ${requestScope.detail}</p>
</body></html>
